package com.google.android.vending.licensing;

/**
 * Stand-in for the Play licensing policy: the answers a licence check can give.
 */
public interface Policy {
	int LICENSED = 0;
	int NOT_LICENSED = 1;
	int RETRY = 2;
}
