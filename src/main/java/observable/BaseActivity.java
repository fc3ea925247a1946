package observable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the readers that scroll their toolbar away; each sets its own layout and callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
