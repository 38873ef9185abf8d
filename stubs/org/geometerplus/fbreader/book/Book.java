/* Stand-in for the FBReader e-book reader program (which no registry serves): a book file, titled
 * by its EPUB metadata (dc:title), else by its file name without the extension. */
package org.geometerplus.fbreader.book;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Book {
    private final String path;
    private final String title;

    public Book(File file) {
        path = file.getAbsolutePath();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String metadata = epubTitle(file);
        title = metadata != null ? metadata : dot > 0 ? name.substring(0, dot) : name;
    }

    /** The title in the package document that META-INF/container.xml points at, or null (not an EPUB, no title). */
    private static String epubTitle(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            Matcher m = Pattern.compile("full-path=\"([^\"]+)\"").matcher(entry(zip, "META-INF/container.xml"));
            if (m.find()) {
                m = Pattern.compile("<dc:title[^>]*>([^<]+)</dc:title>").matcher(entry(zip, m.group(1)));
                if (m.find()) {
                    return m.group(1).trim();
                }
            }
        } catch (IOException e) {
            // not a zip: no metadata
        }
        return null;
    }

    private static String entry(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        if (e == null) {
            return "";
        }
        try (InputStream in = zip.getInputStream(e)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
