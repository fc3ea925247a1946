/*
 * Stand-in for cwac AndDown (com.commonsware.cwac.anddown), which no registry here serves: the one member
 * the app calls, markdownToHtml, done by commonmark.
 */
package com.commonsware.cwac.anddown;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class AndDown {

    /** The HTML of the Markdown text. */
    public String markdownToHtml(String markdown) {
        return HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
    }
}
