package bin.mt.plus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import unnamed.Theme;

/**
 * Base of the app's activities: each one starts in the saved light or dark style, and the shared
 * theme colours are read from it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must run before the colours are read, and before the views are made.
        setTheme(Theme.themeStyle);
        Theme.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
    }
}
