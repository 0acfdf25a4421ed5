package util.function;

import io.reactivex.annotations.NonNull;

/**
 * Predicate that tests one argument.
 */
public interface ThrowingPredicate<T> {

  /**
   * Tests the given argument.
   *
   * @param t the argument
   * @return {@code true} if the predicate matches the argument, {@code false} otherwise
   * @throws Exception If the predicate throws
   */
  boolean test(@NonNull T t) throws Exception;

}
