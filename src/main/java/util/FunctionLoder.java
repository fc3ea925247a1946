package util;

import android.app.Activity;
import android.webkit.WebView;

import org.commonmark.node.Heading;
import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.AttributeProvider;
import org.commonmark.renderer.html.AttributeProviderContext;
import org.commonmark.renderer.html.AttributeProviderFactory;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Draws the readers' Markdown into the local page marked-feature-footnotes/lib/MarkdownScript.html.
 */
public class FunctionLoder {

    public static final String PAGE = "marked-feature-footnotes/lib/MarkdownScript.html";
    private final Activity activity;

    public FunctionLoder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renders the Markdown (HTML in it passes through) to HTML, each heading with an id made of its
     * words, and gives the page with it to the WebView. A heading may be written without a space
     * after its "#", as the readers write "#" + title, and Markdown may follow a closing HTML
     * heading tag on the same line, as DailyMessageActivity writes "<h1>" + title + "</h1>".
     */
    public void ShowTxt(String text, WebView webView, int position, boolean cancel) {
        Parser parser = Parser.builder().build();
        HtmlRenderer renderer = HtmlRenderer.builder()
                .attributeProviderFactory(new AttributeProviderFactory() {
                    @Override
                    public AttributeProvider create(AttributeProviderContext context) {
                        return new AttributeProvider() {
                            @Override
                            public void setAttributes(Node node, String tagName, Map<String, String> attributes) {
                                if (node instanceof Heading) {
                                    attributes.put("id", headingId(node));
                                }
                            }
                        };
                    }
                })
                .build();
        String markdown = text == null ? "" : text.replaceAll("(?m)^(#{1,6})(?=[^#\\s])", "$1 ")
                .replaceAll("(?i)(</h[1-6]>)", "$1\n\n");
        String html = renderer.render(parser.parse(markdown));
        String page = readPage().replace("<!--content-->", html);
        webView.loadDataWithBaseURL("file:///android_asset/" + PAGE, page, "text/html", "utf-8", null);
    }

    private static String headingId(Node heading) {
        StringBuilder words = new StringBuilder();
        for (Node n = heading.getFirstChild(); n != null; n = n.getNext()) {
            if (n instanceof Text) {
                words.append(((Text) n).getLiteral());
            }
        }
        return words.toString().trim().toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private String readPage() {
        try (InputStream in = activity.getAssets().open(PAGE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "<!--content-->";
        }
    }
}
