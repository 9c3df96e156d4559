/*
 * Whose online turn it is and whether inserting or guessing.
 */
package com.velretro.hadsbezan2free;

public enum TurnState
{
	PLAYER1_INSERT, PLAYER1_GUESS, PLAYER2_INSERT, PLAYER2_GUESS
};
