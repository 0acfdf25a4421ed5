package util.function;

import io.reactivex.annotations.NonNull;

/**
 * Predicate that tests two arguments.
 */
public interface ThrowingBiPredicate<T1, T2> {

  /**
   * Tests the given arguments.
   *
   * @param t1 the first argument
   * @param t2 the second argument
   * @return {@code true} if the predicate matches the arguments, {@code false} otherwise
   * @throws Exception If the predicate throws
   */
  boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;

}
