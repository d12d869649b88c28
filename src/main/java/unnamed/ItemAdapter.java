/*
 * Recycler adapter over the shared SavedConnections.list, which shows each saved connection's name
 * and its address with a trailing slash added. Each row holder it creates gets the host and the
 * dialog, so that a tap can connect and then close the dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;

final class ItemAdapter extends RecyclerAdapter {
    final ActivityHelper host;
    final AppDialog dialog;

    private ItemAdapter(ActivityHelper host, AppDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final int getItemCount() {
        // The count is read from the static list on every call, so it must agree with the
        // positions that onBindViewHolder and the holders look up.
        return SavedConnections.list.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.layout0096, parent, false);
        return new ItemViewHolder4(this.host, this.dialog, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int pos) {
        ItemViewHolder4 vh = (ItemViewHolder4) holder;
        FtpConnectionSettings settings = SavedConnections.list.get(pos);
        String name = settings.name;
        String path = settings.getAddress() + "/";
        vh.nameView.setText(name);
        vh.pathView.setText(path);
    }

    /**
     * The byte parameter is unused; this constructor only gives a package-visible way into the
     * private one.
     */
    ItemAdapter(ActivityHelper host, AppDialog dialog, byte b) {
        this(host, dialog);
    }
}
