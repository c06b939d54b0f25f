/*
 * Feeds a RecyclerView with one thumbnail per ImageData, each shown in a ThumbnailHolder inflated
 * from the thumbnail layout. When a position is bound, the adapter first looks under the app's
 * data directory for a saved PNG named after the item's id. If there is none, it loads a bundled
 * drawable chosen by list position through Glide, and if that entry is 0 it shows the launcher
 * icon. Taps on a thumbnail go to the ItemClickListener given through setOnItemClickListener,
 * together with the holder's current adapter position.
 */
package com.jalvevia.numbercoloring.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvevia.numbercoloring.listener.ItemClickListener;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.superherocoloring.colorbynumber.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ThumbnailAdapter
        extends RecyclerView.Adapter
{
    /**
     * Items backing the list; this may be null, in which case the adapter reports no rows.
     */
    private List<ImageData> items;

    private ItemClickListener itemClickListener;

    private Context context;

    /**
     * Directory holding per-item thumbnails saved at run time, which are checked before any
     * bundled image.
     */
    private File thumbnailDir;

    /**
     * Bundled fallback images are indexed by list position, not by item id, so the entry at index
     * n is shown for the nth item whenever no saved file exists for that item.
     */
    private int[] thumbnailResources;


    public ThumbnailAdapter(List<ImageData> items, Context context)
    {
        // The order of this array is the only link between a position and its fallback image, so
        // inserting or reordering entries changes the thumbnail shown at every later position.
        this.thumbnailResources = new int[] { R.drawable.thumb1,
                R.drawable.thumb2,
                R.drawable.thumb3,
                R.drawable.thumb4,
                R.drawable.thumb5,
                R.drawable.thumb6,
                R.drawable.thumb7,
                R.drawable.thumb8,
                R.drawable.thumb9,
                R.drawable.thumb10,
                R.drawable.thumb11,
                R.drawable.thumb12,
                R.drawable.thumb13,
                R.drawable.thumb14,
                R.drawable.thumb15,
                R.drawable.thumb16,
                R.drawable.thumb17,
                R.drawable.thumb18,
                R.drawable.thumb19,
                R.drawable.thumb20,
                R.drawable.thumb21,
                R.drawable.thumb22,
                R.drawable.thumb23,
                R.drawable.thumb24,
                R.drawable.thumb25,
                R.drawable.thumb26,
                R.drawable.thumb27,
                R.drawable.thumb28,
                R.drawable.thumb29,
                R.drawable.thumb30,
                R.drawable.thumb31,
                R.drawable.thumb32,
                R.drawable.thumb33,
                R.drawable.thumb34,
                R.drawable.thumb35,
                R.drawable.thumb36,
                R.drawable.thumb37,
                R.drawable.thumb38,
                R.drawable.thumb39,
                R.drawable.thumb40,
                R.drawable.n1thumb,
                R.drawable.n61thumb,
                R.drawable.n2thumb,
                R.drawable.n62thumb,
                R.drawable.n3thumb,
                R.drawable.t78,
                R.drawable.n4thumb,
                R.drawable.t1,
                R.drawable.n5thumb,
                R.drawable.t2,
                R.drawable.n6thumb,
                R.drawable.t3,
                R.drawable.n7thumb,
                R.drawable.t4,
                R.drawable.n8thumb,
                R.drawable.t5,
                R.drawable.n9thumb,
                R.drawable.t6,
                R.drawable.n10thumb,
                R.drawable.t7,
                R.drawable.n11thumb,
                R.drawable.t8,
                R.drawable.n12thumb,
                R.drawable.t9,
                R.drawable.n13thumb,
                R.drawable.t10,
                R.drawable.n14thumb,
                R.drawable.t11,
                R.drawable.n15thumb,
                R.drawable.t12,
                R.drawable.n16thumb,
                R.drawable.t13,
                R.drawable.n17thumb,
                R.drawable.t14,
                R.drawable.n18thumb,
                R.drawable.t16,
                R.drawable.n19thumb,
                R.drawable.t17,
                R.drawable.n20thumb,
                R.drawable.t18,
                R.drawable.n21thumb,
                R.drawable.t19,
                R.drawable.n22thumb,
                R.drawable.t20,
                R.drawable.n23thumb,
                R.drawable.t21,
                R.drawable.n24thumb,
                R.drawable.t22,
                R.drawable.n25thumb,
                R.drawable.t23,
                R.drawable.n26thumb,
                R.drawable.t24,
                R.drawable.n27thumb,
                R.drawable.t25,
                R.drawable.n28thumb,
                R.drawable.t26,
                R.drawable.n29thumb,
                R.drawable.t27,
                R.drawable.n30thumb,
                R.drawable.t28,
                R.drawable.n31thumb,
                R.drawable.t29,
                R.drawable.n32thumb,
                R.drawable.t30,
                R.drawable.n33thumb,
                R.drawable.t31,
                R.drawable.n34thumb,
                R.drawable.t32,
                R.drawable.n35thumb,
                R.drawable.t33,
                R.drawable.n36thumb,
                R.drawable.t34,
                R.drawable.n37thumb,
                R.drawable.t35,
                R.drawable.n38thumb,
                R.drawable.t36,
                R.drawable.n39thumb,
                R.drawable.t37,
                R.drawable.n40thumb,
                R.drawable.t38,
                R.drawable.n41thumb,
                R.drawable.t39,
                R.drawable.n42thumb,
                R.drawable.t40,
                R.drawable.n43thumb,
                R.drawable.t41,
                R.drawable.n44thumb,
                R.drawable.t42,
                R.drawable.n45thumb,
                R.drawable.t43,
                R.drawable.n46thumb,
                R.drawable.t44,
                R.drawable.n47thumb,
                R.drawable.t45,
                R.drawable.n48thumb,
                R.drawable.t46,
                R.drawable.n49thumb,
                R.drawable.t47,
                R.drawable.n50thumb,
                R.drawable.t48,
                R.drawable.n51thumb,
                R.drawable.t49,
                R.drawable.n52thumb,
                R.drawable.t50,
                R.drawable.n53thumb,
                R.drawable.t51,
                R.drawable.n54thumb,
                R.drawable.t52,
                R.drawable.n55thumb,
                R.drawable.t53,
                R.drawable.n56thumb,
                R.drawable.t54,
                R.drawable.n57thumb,
                R.drawable.t55,
                R.drawable.n58thumb,
                R.drawable.t56,
                R.drawable.n59thumb,
                R.drawable.t57,
                R.drawable.n60thumb,
                R.drawable.t58,
                R.drawable.t59,
                R.drawable.t60,
                R.drawable.t61,
                R.drawable.t62,
                R.drawable.t63,
                R.drawable.t64,
                R.drawable.t65,
                R.drawable.t66,
                R.drawable.t67,
                R.drawable.t68,
                R.drawable.t69,
                R.drawable.t70,
                R.drawable.t71,
                R.drawable.t72,
                R.drawable.t73,
                R.drawable.t74,
                R.drawable.t75,
                R.drawable.t76,
                R.drawable.t77

        };

        this.items = items;
        this.context = context;
        // This resolves to the app's private data directory plus "/thumbnail/". Constructing a
        // File creates nothing on disk, so if the directory is absent every lookup simply misses
        // and falls back to the bundled images.
        thumbnailDir = new File(context.getApplicationInfo().dataDir + "/thumbnail/");
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (items == null || items.size() == 0) return 0;
        else return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Every holder comes from createHolder, so this cast holds for this adapter.
        loadThumbnail((ThumbnailHolder) holder, position);
    }

    public void loadThumbnail(final ThumbnailHolder holder, int position)
    {
        // The position is read from the holder at tap time rather than captured now, so the
        // reported index follows later inserts or removals. setOnItemClickListener must be called
        // before any tap, because the listener is used without a null check.
        holder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, holder.getAdapterPosition());
            }
        });

        // Use the saved thumbnail file if present, else the bundled drawable
        File imgFile = new File(thumbnailDir, "t" + items.get(position).getId() + ".png");
        // Marking the holder non-recyclable keeps RecyclerView from reusing this view for another
        // position, so the image set here stays with this row.
        holder.setIsRecyclable(false);
        // For an item whose id is 12 this checks thumbnail/t12.png, and a file found there wins
        // over any bundled image.
        if (imgFile.exists())
        {
            // decodeFile reads the whole PNG at full size on the calling thread, with no sampling
            // options.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.toString());
            holder.thumbnailImage.setImageBitmap(myBitmap);
        }
        else if (this.thumbnailResources[position] != 0)
        {
            // Glide loads the drawable resource into the ImageView asynchronously, tied to this
            // adapter's context.
            Glide
                    .with(this.context)
                    .load(this.thumbnailResources[position])
                    .into(holder.thumbnailImage);
        }
        else
        {
            // Reached when the positional entry is 0, which is not a valid resource id, so the
            // launcher icon is shown instead.
            holder.thumbnailImage.setImageResource(R.mipmap.ic_launcher);
        }
        holder.setIsRecyclable(false);
    }

    public void setOnItemClickListener(ItemClickListener listener)
    {
        // Replaces any earlier listener, since only one is kept.
        this.itemClickListener = listener;
    }

    /**
     * Inflates the thumbnail layout with attachToRoot false, because RecyclerView attaches item
     * views itself; viewType is ignored, so every row uses the same layout.
     */
    public ThumbnailHolder createHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail, parent, false);

        ThumbnailHolder viewHolder = new ThumbnailHolder(itemLayoutView);
        return viewHolder;
    }

    /**
     * Caches the clickable container and the image view of one thumbnail row, so binding needs no
     * repeated view lookups.
     */
    class ThumbnailHolder
            extends RecyclerView.ViewHolder
    {
        private RelativeLayout thumbnailLayout;

        private ImageView thumbnailImage;
        private ImageView heartIcon;

        ThumbnailHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            thumbnailLayout = itemLayoutView.findViewById(R.id.ll_thumbnail);
            thumbnailImage = itemLayoutView.findViewById(R.id.iv_thumbnail);
            heartIcon = itemLayoutView.findViewById(R.id.superHeroHeart);
        }
    }
}
