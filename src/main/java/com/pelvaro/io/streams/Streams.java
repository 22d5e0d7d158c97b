/*
 * Copies all bytes from a reader to a writer in fixed-size chunks, and closes plain streams
 * quietly. Each pipe overload adapts plain java.io streams to the package's reader or writer types
 * and, when no size is given, uses DEFAULT_PIPE_BUFFER_SIZE, ending in the one overload that
 * loops. Read failures and write failures are wrapped in distinct exception types so callers can
 * tell which side failed. pipe neither flushes nor closes either stream.
 */
package com.pelvaro.io.streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Streams {

  /**
   * Read on each call of a size-less overload, so changing it affects only later pipes.
   */
  public static int DEFAULT_PIPE_BUFFER_SIZE = 1024;

  public static class PipeReadException extends IOException {

    private PipeReadException(Throwable cause) {
      initCause(cause);
    }
  }

  public static class PipeWriteException extends IOException {

    private PipeWriteException(Throwable cause) {
      initCause(cause);
    }
  }

  public static void pipe(InputStream input, OutputStream output, int bufferSize) throws PipeReadException, PipeWriteException {
    pipe(new InputStreamReaderAdapter(input), new OutputStreamWriterAdapter(output), bufferSize);
  }

  public static void pipe(InputStream input, OutputStream output) throws PipeReadException, PipeWriteException {
    pipe(input, output, DEFAULT_PIPE_BUFFER_SIZE);
  }

  public static void pipe(InputStream input, OutputStreamWriter output) throws PipeReadException, PipeWriteException {
    pipe(new InputStreamReaderAdapter(input), output);
  }

  public static void pipe(InputStream input, OutputStreamWriter output, int bufferSize) throws PipeReadException, PipeWriteException {
    pipe(new InputStreamReaderAdapter(input), output, bufferSize);
  }

  public static void pipe(InputStreamReader input, OutputStream output) throws PipeReadException, PipeWriteException {
    pipe(input, new OutputStreamWriterAdapter(output));
  }

  public static void pipe(InputStreamReader input, OutputStream output, int bufferSize) throws PipeReadException, PipeWriteException {
    pipe(input, new OutputStreamWriterAdapter(output), bufferSize);
  }

  public static void pipe(InputStreamReader input, OutputStreamWriter output) throws PipeReadException, PipeWriteException {
    pipe(input, output, DEFAULT_PIPE_BUFFER_SIZE);
  }

  public static void pipe(InputStreamReader input, OutputStreamWriter output, int bufferSize) throws PipeReadException, PipeWriteException {

    // Allocated once and reused for every chunk; a negative size fails here with
    // NegativeArraySizeException.
    final byte[] buffer = new byte[bufferSize];
    int chunkSize = readChunk(input, buffer);
    // Any count of zero or less ends the copy; each round writes only the first chunkSize bytes,
    // since a read may fill the buffer partly.
    while (chunkSize > 0) {

      writeChunk(output, buffer, chunkSize);

      chunkSize = readChunk(input, buffer);
    }
  }

  private static int readChunk(InputStreamReader input, final byte[] buffer) throws PipeReadException {
    try {
      return input.read(buffer, 0, buffer.length);
    } catch (IOException e) {
      throw new PipeReadException(e);
    }
  }

  private static void writeChunk(OutputStreamWriter output, final byte[] buffer, int chunkSize) throws PipeWriteException {
    try {
      output.write(buffer, 0, chunkSize);
    } catch (IOException e) {
      throw new PipeWriteException(e);
    }
  }

  /**
   * Skips null and discards any IOException, so it can run in cleanup code without throwing.
   */
  public static void close(final InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (final IOException ignore) {
      }
    }
  }

  public static void close(final OutputStream out) {
    if (out != null) {
      try {
        out.close();
      } catch (final IOException ignore) {
      }
    }
  }
}
