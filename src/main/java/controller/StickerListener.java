/*
 * Callbacks for sticker events, several of which carry an alpha value.
 */
package controller;

/**
 * Sticker events as StickerController reports them.
 */
public interface StickerListener {
   void onStickerTouchEnd();

   void onStickerAlphaChanged(int alpha);

   void onStickerAdded(int alpha);

   void onStickerSelected(int alpha);

   void onStickerCleared();
}
