/*
 * Subclassing TypeToken keeps the Set<String> type argument at runtime, so Gson can read it
 * through getType.
 */
package com.brilenex.cityline.game;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Gson type of the played chapter ids file.
 */
class PlayedIdsTypeToken extends TypeToken<Set<String>> {
    final StoryManager storyManager;

    PlayedIdsTypeToken(StoryManager storyManager) {
        this.storyManager = storyManager;
    }
}
