package com.privenex.sdk;

/**
 * System services handed out by the host in place of the platform's.
 */
public interface ICustomService {
	Object getSystemService(String name);
}
