package util.function;

import io.reactivex.annotations.NonNull;

/**
 * Function that accepts one argument and produces a result.
 */
public interface ThrowingFunction<T, R> {

  /**
   * Applies this function to the given argument.
   *
   * @param t the function argument
   * @return the function result
   * @throws Exception If the function throws
   */
  R apply(@NonNull T t) throws Exception;

}
