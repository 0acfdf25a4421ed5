package util.function;

import io.reactivex.annotations.NonNull;

/**
 * Function that accepts an int argument and produces a result.
 */
public interface ThrowingIntFunction<T> {

  /**
   * Applies this function to the given argument.
   *
   * @param value the function argument
   * @return the function result
   * @throws Exception If the function throws
   */
  @NonNull
  T apply(int value) throws Exception;

}
