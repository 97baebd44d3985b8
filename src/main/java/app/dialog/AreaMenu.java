package app.dialog;

import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;

public
class AreaMenu {


    /**
     * Wraps a MenuDialogFactory for node and fm in a CustomDialogFragment and returns that
     * fragment to the caller.
     */
    public static CustomDialogFragment showAreaMenu(a.k.a.i fm,
                                                    AreaNode node )
    {
        CustomDialogFragment fragment = CustomDialogFragment.
            newInstance(new MenuDialogFactory(node, fm), false, null);
        fragment.w1(fm, "showAreaMenu");
        return fragment;
    }
}
