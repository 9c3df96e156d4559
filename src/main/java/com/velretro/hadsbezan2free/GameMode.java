/*
 * Play modes that Game and its click listeners branch on.
 */
package com.velretro.hadsbezan2free;

public enum GameMode {
	ONEPLAYER,TWOPLAYER_LOCAL,TWOPLAYER_INTERNET
}
