/*
 * Reports the VM's memory limit in KB, so 256 MB gives 262144.
 */
package com.midavel.ag.common;

public final class k {
	/** The memory the application may use, in KB. */
	public static int b() {
		return (int) (Runtime.getRuntime().maxMemory() / 1024);
	}
}
