/*
 * Glide decoder that passes a File through unchanged: handles accepts every source, and decode
 * wraps it in a FileResource, ignoring the requested width, height and options.
 */
package fileload;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {

    @Override
    public boolean handles(@NonNull File source,
                           @NonNull Options options) {
        // Returning true lets Glide pick this decoder for any File source.
        return true;
    }

    @Override
    public Resource<File> decode(@NonNull File source,
                                 int width,
                                 int height,
                                 @NonNull Options options) {
        return new FileResource(source);
    }

}
