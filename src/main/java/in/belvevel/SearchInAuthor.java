package in.belvevel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Search in the other authors' and audio books. The two screens that name it keep its menu item
 * hidden, so nothing reaches it.
 */
public class SearchInAuthor extends AppCompatActivity {
}
