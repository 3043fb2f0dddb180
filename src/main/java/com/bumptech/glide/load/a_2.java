/*
 * Asks a list of image header parsers, one at a time, for an image's type or orientation, reading
 * from a file descriptor, an input stream or a byte buffer. Each public method wraps its source in
 * a callback that hands the source to one parser and then returns the source to its start. The
 * private loops h and d run that callback over the parsers in list order and stop at the first
 * definite answer. All parsers read the same source, so the rewind after each attempt is what lets
 * the next parser start from the beginning. A null stream or buffer returns the unknown result at
 * once.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
  /**
   * Opens a fresh buffered stream on the rewound descriptor for each parser, so no parser depends
   * on where an earlier one stopped reading.
   */
  public static ImageType e(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool options) throws IOException {
    return h(parsers, new h_2() {

      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        try {
          // rewindAndGet() resets the descriptor before it is wrapped; the buffer comes from the
          // pool passed as options and is handed back by release().
          bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
          return parser.getType(bufferedStream);
        } finally {
          // This finally block runs even when the parser throws, so release() and the rewinder's rewindAndGet()
          // follow every parser.
          if (bufferedStream != null) {
            bufferedStream.release();
          }
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Streams without mark support are wrapped in a RecyclableBufferedInputStream so that mark and
   * reset work across all parsers.
   */
  public static ImageType f(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool options) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    InputStream stream = is;
    if (!stream.markSupported()) {
      stream = new RecyclableBufferedInputStream(stream, options);
    }
    // 5 MB read limit so every parser can rewind to the start
    stream.mark(5242880);
    // An effectively final copy is needed because the anonymous callback captures it while stream
    // itself is reassigned above.
    final InputStream markedStream = stream;
    return h(parsers, new h_2() {

      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(markedStream);
        } finally {
          // reset() returns to the mark, so the next parser starts at the same byte even if this
          // one threw.
          markedStream.reset();
        }
      }
    });
  }

  /**
   * ByteBuffer variant: rewinding sets the position back to 0 after each parser, whether or not it
   * succeeded.
   */
  public static ImageType g(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(parsers, new h_2() {

      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * Same per-parser reopen-and-rewind scheme as the descriptor type lookup, but asks for
   * orientation and also passes the pool to the parser.
   */
  public static int a(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool options) throws IOException {
    return d(parsers, new g_2() {

      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedStream = null;
        try {
          bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
          return parser.getOrientation(bufferedStream, options);
        } finally {
          if (bufferedStream != null) {
            bufferedStream.release();
          }
          parcelFileDescriptorRewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * A null stream returns -1, the same value the loop uses for "no parser knew".
   */
  public static int b(List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool options) throws IOException {
    if (is == null) {
      return -1;
    }
    InputStream stream = is;
    if (!stream.markSupported()) {
      stream = new RecyclableBufferedInputStream(stream, options);
    }
    // 5 MB read limit so every parser can rewind to the start
    stream.mark(5242880);
    final InputStream markedStream = stream;
    return d(parsers, new g_2() {

      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(markedStream, options);
        } finally {
          markedStream.reset();
        }
      }
    });
  }

  public static int c(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool options) throws IOException {
    if (byteBuffer == null) {
      return -1;
    }
    return d(parsers, new g_2() {

      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(byteBuffer, options);
        } finally {
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  /**
   * Tries parsers in list order and returns the first type that is not UNKNOWN, so with parsers A
   * (UNKNOWN), B (a known type) and C, C is never called. An empty list gives UNKNOWN, and an
   * IOException from any parser stops the loop and propagates.
   */
  private static ImageType h(List<ImageHeaderParser> parsers, h_2 callback) throws IOException {
    int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = callback.a(parser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Same first-answer-wins loop as h, with -1 as the "not found" value; any other result,
   * including 0, is returned at once.
   */
  private static int d(List<ImageHeaderParser> parsers, g_2 callback) throws IOException {
    int parsersSize = parsers.size();
    for (int i = 0; i < parsersSize; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = callback.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Callback for one orientation attempt; each implementation owns restoring its source
   * afterwards.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Callback for one type attempt, with the same duty to restore the source.
   */
  private interface h_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }

}
