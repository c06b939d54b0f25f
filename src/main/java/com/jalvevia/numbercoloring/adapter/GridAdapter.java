/*
 * Binds a puzzle's cells into a grid of numbered boxes and turns taps on them into coloring moves.
 * bindGridHolder paints each box from the puzzle, using the number's color for uncolored cells and
 * the matching ColorItem color for colored ones, and attaches a GridTouchListener. That listener
 * separates taps from drags and two-finger touches through the adapter-wide touchCount; a drag or
 * second finger reveals zoomLayout and recolors the top and bottom views. A tap whose cell number
 * equals ColoringState.currentNumber fills the box, marks the Cell colored, records it in
 * filledCells, plays or resets the shared sound player and hands a tinted bitmap to com.c.a.c; a
 * mismatched tap shows a faint hint of the current color. setPuzzle must run before the first
 * bind, and setZoomLayout, setTopViews and setBottomViews before the first drag or second finger,
 * since those fields are used without null checks.
 */
package com.jalvevia.numbercoloring.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvevia.numbercoloring.ColoringState;
import com.jalvevia.numbercoloring.activity.ThumbnailActivity;
import com.jalvevia.numbercoloring.activity.ZoomLayout;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.numbercoloring.model.item.Cell;
import com.jalvevia.numbercoloring.model.item.ColorItem;
import com.jalvevia.numbercoloring.model.ImageData.NumberColor;
import com.jalvevia.superherocoloring.colorbynumber.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends RecyclerView.Adapter {

    // Counts move events; past the threshold a touch is treated as a drag instead of a tap
    int touchCount=0;
    /**
     * The adapter's own list, filled by copying; setCells refills it in place, so the list
     * returned by getCells stays the same object.
     */
    private List<Cell> cells;
    /**
     * Cells filled by correct taps, in tap order; a cell tapped again while its number is still
     * selected is added again.
     */
    private List<Cell> filledCells;
    private ZoomLayout zoomLayout;
    RelativeLayout firstLayout;
    RelativeLayout secondLayout;
    ImageView firstImage, secondImage;
    private ImageData puzzle;
    private Context context;

    class GridViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout gridBox;
        private TextView gridText;


        GridViewHolder(View itemView){
            super(itemView);
            gridBox = itemView.findViewById(R.id.ll_grid);
            gridText = itemView.findViewById(R.id.tv_grid);
        }

    }


    /**
     * Each new adapter replaces the shared ThumbnailActivity.soundPlayer with a fresh player for
     * the key-press sound.
     */
    public GridAdapter(Context context, List<Cell> cells){
        this.context = context;
        this.cells = new ArrayList<>();
        this.cells.addAll(cells);
        filledCells = new ArrayList<>();
        ThumbnailActivity.soundPlayer = MediaPlayer.create(context, R.raw.keypress_standard);
    }

    @Override
    public int getItemCount() {
        return cells!=null&&cells.size()>0? cells.size(): 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGridHolder((GridViewHolder) holder, position);
    }

    public void setTopViews(ImageView image, RelativeLayout layout){
        firstImage = image;
        firstLayout = layout;
    }

    /**
     * Visibility and background are set only when a matching puzzle entry is found, so with no
     * match they keep whatever the recycled view last had.
     */
    public void bindGridHolder(final GridViewHolder holder, final int position) {
        holder.gridText.setText(cells.get(position).getNumber());
        // A wrong tap in black may have turned this recycled view's number white.
        holder.gridText.setTextColor(Color.parseColor("#000000"));
        // For example a colored cell numbered " 3 " trims to "3"; if puzzle.getColors() has an
        // item numbered "3" with color "ff0000", the number is hidden and the box turns #ff0000.
        // Number "0" marks a blank cell whose text stays hidden either way.
        if(cells.get(position).isColored()){
            String loopColor = cells.get(position).getNumber().trim();
            if(!loopColor.equalsIgnoreCase("0")) {
                for (ColorItem color : puzzle.getColors()) {
                    if (loopColor.equalsIgnoreCase(color.getNumber().trim())) {
                        holder.gridText.setVisibility(View.INVISIBLE);
                        holder.gridBox.setBackgroundColor(Color.parseColor("#"+color.getColor()));
                        break;
                    }
                }
            }
            else{
                holder.gridText.setVisibility(View.INVISIBLE);
            }
        }
        else{
            // An uncolored cell shows its number over the background that puzzle.getNumbers()
            // gives that number.
            String loopNumber = cells.get(holder.getAdapterPosition()).getNumber().trim();
            if(!loopNumber.equalsIgnoreCase("0")) {
                for (NumberColor number : puzzle.getNumbers()) {
                    if (loopNumber.equalsIgnoreCase(number.getNumber().trim())) {
                        holder.gridText.setVisibility(View.VISIBLE);
                        holder.gridBox.setBackgroundColor(Color.parseColor("#"+number.getColor()));
                        break;
                    }
                }
            }
            else{
                holder.gridText.setVisibility(View.INVISIBLE);
            }
        }

        // A fresh listener per bind captures this holder and the bind-time position, which decides
        // which Cell a tap colors.
        holder.gridBox.setOnTouchListener(new GridTouchListener(holder, position));

    }

    public void setZoomLayout(ZoomLayout zoomLayout){
        this.zoomLayout = zoomLayout;
    }


    public void setPuzzle(ImageData puzzle){
        this.puzzle = puzzle;
    }


    public void setCells(List<Cell> cells){
        this.cells.clear();
        this.cells.addAll(cells);
        notifyDataSetChanged();
    }

    public void setBottomViews(ImageView image, RelativeLayout layout){
        secondImage = image;
        secondLayout = layout;
    }

    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_layout, parent, false);
        return new GridViewHolder(view);
    }

    public List<Cell> getCells() {
        return cells;
    }

    class GridTouchListener implements View.OnTouchListener {
        int position;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer index bits, so a second finger arrives as plain
            // ACTION_POINTER_DOWN.
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("Image ACTION_DOWN","Image ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    Log.e("Image POINTER_DOWN","Image POINTER_DOWN");
                    // A second finger reveals the zoom layer once, marking the top views green and
                    // the bottom ones grey and dark, then returns false so the view handles the
                    // event itself.
                    if(zoomLayout.getVisibility()== View.INVISIBLE) {
                        zoomLayout.setVisibility(View.VISIBLE);
                        firstLayout.setBackgroundColor(Color.parseColor("#00ff00"));
                        firstImage.setBackgroundColor(Color.parseColor("#00ff00"));
                        secondImage.setBackgroundColor(Color.parseColor("#D8DBDC"));
                        secondLayout.setBackgroundColor(Color.parseColor("#212121"));
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("Image ACTION_MOVE","Image ACTION_MOVE");
                    // The first seven moves only count up; from the eighth, touchCount stays at 7,
                    // the zoom layer is shown if hidden and the event is passed on. touchCount is
                    // one field for the whole adapter, so moves on any cell add to the same total
                    // until an up or cancel resets it.
                    if(touchCount<7){
                        touchCount++;
                    }
                    else{
                        if(zoomLayout.getVisibility()== View.INVISIBLE) {
                            zoomLayout.setVisibility(View.VISIBLE);
                            firstLayout.setBackgroundColor(Color.parseColor("#00ff00"));
                            firstImage.setBackgroundColor(Color.parseColor("#00ff00"));
                            secondImage.setBackgroundColor(Color.parseColor("#D8DBDC"));
                            secondLayout.setBackgroundColor(Color.parseColor("#212121"));
                        }
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken over by the scrolling list ends here instead of in ACTION_UP.
                    touchCount=0;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("Image ACTION_UP","Image ACTION_UP");
                    // Only a gesture with fewer than seven counted moves is a tap: five moves then
                    // a lift colors, eight moves then a lift only resets.
                    if(touchCount<7) {
                        try {
                            if (cells.get(holder.getAdapterPosition()).getNumber().trim().equalsIgnoreCase("0")) {
                                holder.gridText.setVisibility(View.INVISIBLE);
                            } else if (ColoringState.currentNumber.trim().equalsIgnoreCase(cells.get(position).getNumber().trim())) {
                                holder.gridBox.setBackgroundColor(Color.parseColor("#" + ColoringState.currentColor));
                                holder.gridText.setVisibility(View.INVISIBLE);
                                GridAdapter.this.cells.get(position).setColored(true);
                                filledCells.add(GridAdapter.this.cells.get(position));
                                // With sound off the player is stopped, released and rebuilt, so a
                                // prepared player is ready once sound is turned back on.
                                if (ThumbnailActivity.soundOn) {
                                    ThumbnailActivity.soundPlayer.start();
                                } else {
                                    ThumbnailActivity.soundPlayer.stop();
                                    ThumbnailActivity.soundPlayer.release();
                                    ThumbnailActivity.soundPlayer = MediaPlayer.create(context, R.raw.keypress_standard);

                                }
                                // The cast needs context to be an Activity; otherwise the
                                // ClassCastException is caught below, and the fill, marking and
                                // sound already done for this tap remain.
                                new com.c.a.c((Activity) context,
                                        5,
                                        tintBitmap("#" + ColoringState.currentColor),
                                        1000L)
                                        .a(0.5F, 0.8F)
                                        .a(holder.gridBox, 100);
                            } else {
                                holder.gridText.setVisibility(View.VISIBLE);
                                // A wrong tap keeps the number visible and tints the box with an
                                // alpha prefix: with currentColor "ff0000" the string is
                                // "#88ff0000", the current color at alpha 0x88 of 0xFF.
                                holder.gridBox.setBackgroundColor(Color.parseColor("#88" + ColoringState.currentColor));

                                // This is an exact, case-sensitive match on black only; there the
                                // number turns white so it stays readable, and any other color
                                // turns it back to black.
                                if (ColoringState.currentColor.equals("000000")) {
                                    holder.gridText.setTextColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    Log.e("TAG", "Inside else condition");
                                    holder.gridText.setTextColor(Color.parseColor("#000000"));
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    touchCount=0;
            }

            // Returning true keeps the rest of the gesture coming to this listener; only the paths
            // returning false above hand the event on.
            return true;
        }

        GridViewHolder holder;
        public GridTouchListener(GridViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }
    }

    /**
     * Decodes the square drawable anew on each call, copies it into a mutable ARGB_8888 bitmap and
     * redraws the copy onto itself through a LightingColorFilter that multiplies each channel by
     * the color and adds nothing. White becomes the color itself and black stays black: with
     * #ff8000, white (255,255,255) becomes (255,128,0).
     */
    private Bitmap tintBitmap(String hexColor) {

        Bitmap bmpOriginal = BitmapFactory.decodeResource(context.getResources(), R.drawable.square);
        Bitmap bmpTinted = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setColor(Color.parseColor(hexColor));
        ColorFilter filter = new LightingColorFilter(Color.parseColor(hexColor), 0);
        p.setColorFilter(filter);
        Canvas canvas = new Canvas(bmpTinted);
        canvas.drawBitmap(bmpTinted, 0, 0, p);
        return  bmpTinted;

    }
}
