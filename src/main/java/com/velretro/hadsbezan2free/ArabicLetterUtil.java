/*
 * Converts between letter character codes and small integer indices used to encode words.
 * indexToChar and charToIndex are near inverses over indices 0 to 33, plus 40 for a space.
 * wordToIndices builds on charToIndex to turn a string into a reversed index array.
 */
package com.velretro.hadsbezan2free;

/**
 * Utility methods for converting arabic letters to/from indexes.
 */
public class ArabicLetterUtil {

	public static char indexToChar(int index)
	{
		int code;

		switch(index)
		{
		case 0: code = 0x622; break;
		case 1: code = 0x627; break;
		case 2: code = 0x628; break;
		case 3: code = 0x67e; break;
		case 4: code = 0x62a; break;
		case 5: code = 0x62b; break;
		case 6: code = 0x62c; break;
		case 7: code = 0x686; break;
		case 8: code = 0x62d; break;
		case 9: code = 0x62e; break;
		case 10: code = 0x62f; break;
		case 11: code = 0x630; break;
		case 12: code = 0x631; break;
		case 13: code = 0x632; break;
		case 14: code = 0x698; break;
		case 15: code = 0x633; break;
		case 16: code = 0x634; break;
		case 17: code = 0x635; break;
		case 18: code = 0x636; break;
		case 19: code = 0x637; break;
		case 20: code = 0x638; break;
		case 21: code = 0x639; break;
		case 22: code = 0x63a; break;
		case 23: code = 0x641; break;
		case 24: code = 0x642; break;
		case 25: code = 0x6a9; break;
		case 26: code = 0x6af; break;
		case 27: code = 0x644; break;
		case 28: code = 0x645; break;
		case 29: code = 0x646; break;
		case 30: code = 0x648; break;
		case 31: code = 0x647; break;
		case 32: code = 0x6cc; break;
		case 33: code = 0x626; break;
		
		case 40: code = 0x20; break; // for white space
		// Any other index, such as 34 to 39 or a negative value, yields a space just as 40 does.
		default: code = 0x20; break;

		}

		return (char)code;
	}

	public static int charToIndex(char character)
	{
		int index;
		
		switch(character)
		{
		case 0x622: index = 0; break;
		case 0x627: index = 1; break;
		case 0x628: index = 2; break;
		case 0x67e: index = 3; break;
		case 0x62a: index = 4; break;
		case 0x62b: index = 5; break;
		case 0x62c: index = 6; break;
		case 0x686: index = 7; break;
		case 0x62d: index = 8; break;
		case 0x62e: index = 9; break;
		case 0x62f: index = 10; break;
		case 0x630: index = 11; break;
		case 0x631: index = 12; break;
		case 0x632: index = 13; break;
		case 0x698: index = 14; break;
		case 0x633: index = 15; break;
		case 0x634: index = 16; break;
		case 0x635: index = 17; break;
		case 0x636: index = 18; break;
		case 0x637: index = 19; break;
		case 0x638: index = 20; break;
		case 0x639: index = 21; break;
		case 0x63a: index = 22; break;
		case 0x641: index = 23; break;
		case 0x642: index = 24; break;
		// Two codes share index 25, so converting back with indexToChar returns 0x6a9 for either
		// of them.
		case 0x6a9: case 0x643: index = 25; break;
		case 0x6af: index = 26; break;
		case 0x644: index = 27; break;
		case 0x645: index = 28; break;
		case 0x646: index = 29; break;
		case 0x648: index = 30; break;
		case 0x647: index = 31; break;
		case 0x6cc: index = 32; break;
		case 0x626: index = 33; break;
		
		case 0x20: index = 40; break; // for white space

		// Characters outside the table return -1, which wordToIndices treats as characters to
		// skip.
		default: index = -1; break;
		}
		
		return index;
	}

	public static int[] wordToIndices(String word)
	{
		int[] indices;
		int index;
		int i, c, pos;
		c=word.length();
		for(i=0;i<word.length();i++)
		{
			if(charToIndex(word.charAt(i))<0)
				c--;
		}
		// Only a single trailing character that maps to 40 is dropped and uncounted; interior
		// spaces stay as 40. The word must be non-empty, since charAt(length - 1) is read
		// unconditionally.
		if(charToIndex(word.charAt(word.length()-1))==40)
		{
			word=word.substring(0,word.length()-1);
			c--;
		}
		
		// Example: characters mapping to 2, 12 and 4 followed by a space give c = 4, then 3 after
		// trimming, and the array [4, 12, 2].
		indices = new int[c];
		
		// Indices are stored in reverse order, skipping unknown characters
		pos = c-1;
		for(i=0; i<word.length(); i++)
		{
			index = charToIndex(word.charAt(i));
			if(index>=0)
			{
				indices[pos]=index;
				pos--;
			}
		}

		return indices;
	}

}
