/*
 * Enumerates four constants, LOCK, UNLOCK, KEY and EXTRA, with no members.
 */
package com.solnotec.wordsounds;

enum LockType {
	LOCK,
	UNLOCK,
	KEY,
	EXTRA
	;
}
