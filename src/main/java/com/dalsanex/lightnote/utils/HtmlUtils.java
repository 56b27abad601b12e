package com.dalsanex.lightnote.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

public class HtmlUtils {

    /**
     * Rewrites editor HTML as well-formed XHTML (closed br/img tags, balanced elements) so the
     * PDF export's XML parser accepts it.
     */
    public static String closeHTML(String html) {
        Document doc = Jsoup.parseBodyFragment(html);
        doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml)
                .escapeMode(Entities.EscapeMode.xhtml).prettyPrint(false);
        return doc.body().html();
    }
}
