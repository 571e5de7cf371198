/*
 * Opens the FullBg activity for one background. The intent carries the item's full-size URL under
 * "_bgurl" and "isurl" set to true, and it is started through the adapter's context.
 */
package app.fireworks;

import android.content.Intent;
import android.view.View;

import com.ixtelin.livewallpaper.fireworks.FullBg;

public class BgClickListener implements View.OnClickListener {
    public final FireworkAdapter adapter;
    public final BgItem item;

    public BgClickListener(FireworkAdapter fireworkAdapter, BgItem bgItem) {
        this.adapter = fireworkAdapter;
        this.item = bgItem;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, FullBg.class);
        intent.putExtra("_bgurl", item.fullUrl);
        intent.putExtra("isurl", true);
        adapter.context.startActivity(intent);
    }
}
