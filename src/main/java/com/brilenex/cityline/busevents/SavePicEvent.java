package com.brilenex.cityline.busevents;

/**
 * Asks the gallery to save its picture.
 */
public class SavePicEvent {
}
