/*
 * Wraps a File as a Glide resource so FileLoader can return it.
 */
package fileload;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File resource) {
        super(resource);
    }

}
