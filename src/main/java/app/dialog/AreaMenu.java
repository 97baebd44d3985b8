/*
 * Opens the area operation menu for one AreaNode: a MenuDialogFactory is wrapped in a
 * CustomDialogFragment, shown under the tag "showAreaMenu", and the fragment is returned to the
 * caller.
 */
package app.dialog;

import androidx.fragment.app.FragmentManager;

import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;

public
class AreaMenu {


    public static CustomDialogFragment showAreaMenu(FragmentManager fm,
                                                    AreaNode node )
    {
        CustomDialogFragment fragment = CustomDialogFragment.
            newInstance(new MenuDialogFactory(node, fm), false, null);
        fragment.show(fm, "showAreaMenu");
        return fragment;
    }
}
