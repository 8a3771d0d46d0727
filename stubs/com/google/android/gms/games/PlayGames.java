package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Google Play Games' entry point (play-services-games, which no registry here
 * serves): hands out the one leaderboard client that the stand-in keeps, for the members that
 * MainActivity calls.
 */
public final class PlayGames {

    private static final LeaderboardsClient leaderboards = new LeaderboardsClient();

    private PlayGames() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return leaderboards;
    }
}
