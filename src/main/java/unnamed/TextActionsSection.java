/*
 * Collapsible section of text actions whose leading item is present only while no license is
 * active. The constructor adds three or four ActionMenuItems and records itself in a static weak
 * reference. updateItems uses that reference to drop or restore the leading item when the license
 * state differs, refresh the adapter and reset the account button icon. onBindViewHolder binds
 * each item's title, icon and click listener.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.lang.ref.WeakReference;

public final class TextActionsSection extends CollapsibleSection
{
    /**
     * Weak, so this static field does not keep a discarded section alive; only the most recently
     * constructed section is reachable.
     */
    private static WeakReference<TextActionsSection> instanceRef;
    
    public static void updateItems()
    {
        if (instanceRef == null) return; 
        TextActionsSection di = instanceRef.get();
        if (di != null)
        {
            if(LicenseManager.isActive())
            {// remove the leading item
                // The size checks make repeated calls harmless: 4 children means the leading item
                // is present, and 3 means it has been removed.
                if (di.children.size() == 4)
                {
                    di.children.remove(0);
                    di.adapter.notifyDataSetChanged();
                }
            }
            else
            {// put the leading item back
                if (di.children.size() == 3)
                {
                    di.children.add(0, new ActionMenuItem(di, di.host,
                        R.string.string0308, FileListConfig.drawableSlot39));
                    di.adapter.notifyDataSetChanged();
                }
            }
            di.host.main.accountButton.setImageDrawable(Theme.getNavigationIcon());
        }
    }

    public TextActionsSection(ActivityHelper host, SectionAdapter adapter)
    {
        super(host, host.getStringById(R.string.id_textActions), adapter, 4);
        if (!LicenseManager.isActive())
        {
            children.add(new ActionMenuItem(this, host, R.string.string0308, FileListConfig.drawableSlot39));
        }
        children.add(new ActionMenuItem(this, host, R.string.string0239, FileListConfig.drawableSlot27));
        children.add(new ActionMenuItem(this, host, R.string.string00fb, FileListConfig.drawableSlot26));
        children.add(new ActionMenuItem(this, host, R.string.string0022, FileListConfig.drawableSlot22));
        instanceRef = new WeakReference<TextActionsSection>(this);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position)
    {
        // Holders passed in must be FileItemHolder2 and children must be ActionMenuItems, or the
        // casts throw.
        FileItemHolder2 fih = (FileItemHolder2)holder;
        ActionMenuItem item = (ActionMenuItem)children.get(position);
        
        fih.titleView.setText(item.actionId);
        fih.iconView.setImage(item.data);
        
        holder.itemView.setOnClickListener(item);
    }
}
