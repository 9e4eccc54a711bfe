/*
 * Checks the user table's advanced search and name search on three users inserted straight into
 * UserDb, comparing the first names returned.
 */
package userdatabase;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import models.UserGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDbTest {

    private static List<String> names(List<UserGetSet> users) {
        List<String> names = new ArrayList<>();
        for (UserGetSet u : users) names.add(u.getUserFname());
        return names;
    }

    @Test
    public void advanceSearchCombinesListsWithAndAndTheTextWithOr() {
        UserDb db = new UserDb(RuntimeEnvironment.getApplication());
        db.dropUserTable();
        // Anita and Ravi are IT at Acme, and Joan is Law at O'Hare; Anita and Joan are of 2010.
        // The seventh argument is what the location filter matches: Anita has Pune, Ravi has
        // Delhi.
        db.insertUserData("1", "Anita", "2010", "", "Pune", "IT", "Pune", "", "", "Acme", "", "12", "", "");
        db.insertUserData("2", "Ravi", "2012", "", "Pune", "IT", "Delhi", "", "", "Acme", "", "3", "", "");
        db.insertUserData("3", "Joan", "2010", "", "Pune", "Law", "Pune", "", "", "O'Hare", "", "1", "", "");
        List<String> none = Collections.emptyList();

        assertEquals(Arrays.asList("Ravi", "Anita"),
                names(db.fetchAdvanceSearchusers(Arrays.asList("IT"), none, none, none, none, "")));
        assertEquals(Arrays.asList("Anita"),
                names(db.fetchAdvanceSearchusers(Arrays.asList("IT"), Arrays.asList("Pune"), none, none, none, "")));
        // O'Hare holds a quote, so the organization filter must cope with it.
        assertEquals(Arrays.asList("Joan"),
                names(db.fetchAdvanceSearchusers(none, none, none, Arrays.asList("O'Hare", "Other"), none, "")));
        assertEquals(Arrays.asList("Anita"),
                names(db.fetchAdvanceSearchusers(Arrays.asList("IT", "Law"), none, Arrays.asList("2010"), none, none, "nit")));
        // With every list empty, a text that matches no one still returns all three, in the
        // reverse of insertion order that every result here keeps.
        assertEquals(Arrays.asList("Joan", "Ravi", "Anita"), names(db.fetchAdvanceSearchusers(none, none, none, none, none, "zzz")));
        // Joan also contains an, but only Anita begins with it.
        assertEquals(Arrays.asList("Anita"), names(db.fetchSearchusers("an")));
    }
}
