/*
 * Runtime-retained annotation for constructors, methods and types whose value names a scheduler.
 * The nested string constants, implicitly public static final, give the names "none", "custom" and
 * five "io.reactivex:" kinds, though value() accepts any string.
 */
package app.scheduler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
@Documented
public @interface SchedulerType {

    /**
     * none
     */
    String schedulerNone = "none";
    /**
     * 自定义
     */
    String schedulerCustom = "custom";
    /**
     * computation
     */
    String schedulerComputation = "io.reactivex:computation";
     /**
     * io
     */
    String schedulerIo = "io.reactivex:io";
     /**
     * newThread
     */
    String schedulerNewThread = "io.reactivex:new-thread";
     /**
     * trampoline
     */
    String schedulerTrampoline = "io.reactivex:trampoline";
     /**
     * single
     */
    String schedulerSingle = "io.reactivex:single";


    /**
     * 线程池类型
     */
    String value();
}
