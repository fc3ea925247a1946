package in.belvevel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder so that AurbindoQuoteDetail compiles here; issue 8 writes the real volume list.
 */
public class VolumeListActivityfromSearch extends AppCompatActivity {
}
