/* Stand-in for the FBReader e-book reader program's image classes (which no registry serves): an
 * image stored in a file; here the url path is the file's path. */
package org.geometerplus.zlibrary.core.image;

import java.io.File;

public class ZLFileImage {
    private final File file;

    private ZLFileImage(File file) {
        this.file = file;
    }

    /** The image in the file at this path, or null if there is no such file. */
    public static ZLFileImage byUrlPath(String urlPath) {
        File file = new File(urlPath);
        return file.isFile() ? new ZLFileImage(file) : null;
    }

    public File getFile() {
        return file;
    }
}
