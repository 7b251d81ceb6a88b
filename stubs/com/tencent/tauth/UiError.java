// Stand-in for the Tencent SDK's error type (not served); nothing reads its members.
package com.tencent.tauth;

public class UiError {
}
