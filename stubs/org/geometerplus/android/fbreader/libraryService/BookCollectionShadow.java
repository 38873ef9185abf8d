/* Stand-in for the FBReader e-book reader program (which no registry serves): the client of its
 * library service. The stand-in's library is the file system, so binding is immediate. */
package org.geometerplus.android.fbreader.libraryService;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;

import java.io.File;

public class BookCollectionShadow {
    /** Runs onBindAction (if any) at once; true, as binding can't fail. */
    public boolean bindToService(Context context, Runnable onBindAction) {
        if (onBindAction != null) {
            onBindAction.run();
        }
        return true;
    }

    /** The book in this file, or null if there is no such file. */
    public Book getBookByFile(String path) {
        File file = new File(path);
        return file.isFile() ? new Book(file) : null;
    }
}
