/*
 * Abstract view base that takes an Android Context and hands it straight to ContextWidget.
 */
package app.ui.base2;

import android.content.Context;

import ce.ui.ContextWidget;

public abstract class BaseContextView extends ContextWidget {
    public BaseContextView(Context context) {
        super(context);
    }

}
