package util.function;

/**
 * A functional interface that represents an operation that accepts two input arguments and returns
 * no result.
 *
 * <p>This is a functional interface whose functional method is {@link #accept(Object, Object)}.
 *
 * @param <T1> The type of the first argument to the operation
 * @param <T2> The type of the second argument to the operation
 */
public interface ThrowingBiConsumer<T1, T2> {

  /**
   * Performs the operation on the given arguments.
   *
   * @throws Exception If the operation throws
   */
  void accept(T1 t1, T2 t2) throws Exception;

}
