/*
 * Empty interface with no members, so implementers provide nothing.
 */
package com.video.player.player;

public interface PlayerCallbacks {
}
