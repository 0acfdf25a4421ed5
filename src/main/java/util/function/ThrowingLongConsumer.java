package util.function;

/**
 * A functional interface that represents an operation that accepts a single input argument and
 * returns no result.
 *
 * <p>This is a functional interface whose functional method is {@link #accept(long)}.
 */
public interface ThrowingLongConsumer {

  /**
   * Performs the operation on the given argument.
   *
   * @throws Exception If the operation throws
   */
  void accept(long value) throws Exception;

}
