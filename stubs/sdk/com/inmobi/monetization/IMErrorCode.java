/* Stand-in for the InMobi SDK's ad error codes. */
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
