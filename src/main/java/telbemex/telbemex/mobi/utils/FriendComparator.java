/*
 * Sorts friend lists by each Friend's pinyin, splitting them into a letter group first and an
 * "other" group last.
 */
package telbemex.telbemex.mobi.utils;

import java.util.Comparator;

import telbemex.telbemex.mobi.model.Friend;

/**
 * Orders friends by the pinyin of their names, A to Z; names that do not start with a letter
 * (pinyin "#", digits, signs) come last.
 */
public class FriendComparator implements Comparator<Friend> {

	@Override
	public int compare(Friend lhs, Friend rhs) {
		String left = lhs.getPinyin() == null ? "#" : lhs.getPinyin();
		String right = rhs.getPinyin() == null ? "#" : rhs.getPinyin();
		// Only A to Z count as letters, so a lower-case or empty pinyin falls into the last group.
		boolean leftLetter = left.length() > 0 && left.charAt(0) >= 'A' && left.charAt(0) <= 'Z';
		boolean rightLetter = right.length() > 0 && right.charAt(0) >= 'A' && right.charAt(0) <= 'Z';
		if (leftLetter != rightLetter) {
			return leftLetter ? -1 : 1;
		}
		// Within a group, plain String order applies: "LI" before "LISI" before "ZHANG", and "#"
		// before "1".
		return left.compareTo(right);
	}
}
