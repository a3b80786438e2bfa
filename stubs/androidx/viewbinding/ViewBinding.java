// Small stand-in for the androidx.viewbinding library, written for this project.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
