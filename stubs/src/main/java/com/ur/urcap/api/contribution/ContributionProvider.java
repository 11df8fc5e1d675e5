// Stand-in of the robot UI API: only the members this project calls or implements.
package com.ur.urcap.api.contribution;

public interface ContributionProvider<T> {
	T get();
}
