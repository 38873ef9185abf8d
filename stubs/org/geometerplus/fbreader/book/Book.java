/* Stand-in for the FBReader e-book reader program (which no registry serves): a book file, titled
 * by its file name without the extension. */
package org.geometerplus.fbreader.book;

import java.io.File;

public class Book {
    private final String path;
    private final String title;

    public Book(File file) {
        path = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        title = dot > 0 ? name.substring(0, dot) : name;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
