package app.archive;

/**
 * v2 存档传输
 */
public interface ArchiveTransport {
}
