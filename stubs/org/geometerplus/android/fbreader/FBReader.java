/* Stand-in for the FBReader e-book reader program (which no registry serves; its renderer can't run
 * here): the reading screen, a plain Activity that shows the opened book's title and file. */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.geometerplus.fbreader.book.Book;

public class FBReader extends Activity {
    public static final String BOOK_PATH_KEY = "fbreader.book.path";
    public static final String BOOK_TITLE_KEY = "fbreader.book.title";

    /** Opens the book; bookmark (where to start) is not kept by the stand-in. */
    public static void openBookActivity(Context context, Book book, Object bookmark) {
        Intent intent = new Intent(context, FBReader.class).setAction("android.fbreader.action.VIEW");
        if (book != null) {
            intent.putExtra(BOOK_PATH_KEY, book.getPath()).putExtra(BOOK_TITLE_KEY, book.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText(getIntent().getStringExtra(BOOK_TITLE_KEY));
        root.addView(title);
        TextView file = new TextView(this);
        file.setText(getIntent().getStringExtra(BOOK_PATH_KEY));
        root.addView(file);
        setContentView(root);
    }
}
