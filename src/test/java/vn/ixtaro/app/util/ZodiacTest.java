/*
 * Checks that Zodiac turns a birth year into a zodiac index and, with the sex, into a cung index.
 * It then checks how a compass heading plus either index selects a sector name. Boundary headings
 * pin which ends of each sector are inclusive. Out-of-range headings or indices fall back to
 * "ic_quay". Finally every name returned must resolve to a drawable resource.
 */
package vn.ixtaro.app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.ixtaro.app.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ZodiacTest {

    /**
     * Shorthand for Zodiac.getCungByDegrees.
     */
    private static String cung(float degree, int cung) {
        return Zodiac.getCungByDegrees(degree, cung);
    }

    @Test
    public void yearsSexesAndHeadingsMapToTheTablesAndEachResultIsADrawable() {
        // (year - 4) % 12: 2020 rat, 1990 horse, 1985 ox, 2019 pig; nothing stored gives -1
        assertEquals(Zodiac.ZODIAC.TYS, Zodiac.converBirthdayToZodiac("2020"));
        // For 1990, 1990 - 4 = 1986 and 1986 % 12 = 6, which is NGO. For 2020, 2016 % 12 = 0,
        // which is TYS.
        assertEquals(Zodiac.ZODIAC.NGO, Zodiac.converBirthdayToZodiac("1990"));
        assertEquals(Zodiac.ZODIAC.SUU, Zodiac.converBirthdayToZodiac("1985"));
        assertEquals(Zodiac.ZODIAC.HOI, Zodiac.converBirthdayToZodiac("2019"));
        assertEquals(-1, Zodiac.converBirthdayToZodiac(""));
        assertEquals(-1, Zodiac.converBirthdayToZodiac(null));

        // digit sum % 9 -> cung; 1990: 19 % 9 = 1, 1980: 0, 1985: 5, 1986: 6, 1987: 7, 1988: 8, 1984: 4
        String[] years = {"1990", "1980", "1985", "1986", "1987", "1988", "1984"};
        int[] men = {Zodiac.CUNG.KHAM, Zodiac.CUNG.KHON, Zodiac.CUNG.CANF, Zodiac.CUNG.KHON,
                Zodiac.CUNG.TON, Zodiac.CUNG.CHAN, Zodiac.CUNG.DOAI};
        int[] women = {Zodiac.CUNG.CANS, Zodiac.CUNG.TON, Zodiac.CUNG.LY, Zodiac.CUNG.KHAM,
                Zodiac.CUNG.KHON, Zodiac.CUNG.CHAN, Zodiac.CUNG.CANS};
        for (int i = 0; i < years.length; i++) {
            // The year is passed as the assertion message, so a failure names the year that broke.
            assertEquals(years[i], men[i], Zodiac.convertBirthdaySexToCung("Nam", years[i]));
            assertEquals(years[i], women[i], Zodiac.convertBirthdaySexToCung("Nữ", years[i]));
        }
        // the sex must match exactly; an empty or missing sex never reads the year
        assertEquals(-1, Zodiac.convertBirthdaySexToCung("nam", "1990"));
        assertEquals(-1, Zodiac.convertBirthdaySexToCung("Nu", "1990"));
        assertEquals(-1, Zodiac.convertBirthdaySexToCung("", null));
        assertEquals(-1, Zodiac.convertBirthdaySexToCung(null, null));

        // KHAM's sectors: [337,360] and [0,22) phucvi, [22,67) nguqui, [67,112) thieny, ...
        // [292,337) lucsat; outside 0..360 nothing matches
        assertEquals("phucvi", cung(0f, Zodiac.CUNG.KHAM));
        // 21.9 and 22 fall on either side of the first boundary, showing that each sector includes
        // its lower bound.
        assertEquals("phucvi", cung(21.9f, Zodiac.CUNG.KHAM));
        assertEquals("nguqui", cung(22f, Zodiac.CUNG.KHAM));
        assertEquals("thieny", cung(67f, Zodiac.CUNG.KHAM));
        assertEquals("lucsat", cung(336.9f, Zodiac.CUNG.KHAM));
        assertEquals("phucvi", cung(337f, Zodiac.CUNG.KHAM));
        assertEquals("phucvi", cung(360f, Zodiac.CUNG.KHAM));
        // Just past 360, or just below 0, nothing matches and the default name is returned; an
        // index of -1 gives the same default.
        assertEquals("ic_quay", cung(360.1f, Zodiac.CUNG.KHAM));
        assertEquals("ic_quay", cung(-0.1f, Zodiac.CUNG.KHAM));
        assertEquals("ic_quay", cung(10f, -1));

        // each cung's north sector, KHAM..CHAN (1..8)
        String[] north = {"phucvi", "phuocduc", "nguqui", "hoahai", "lucsat", "tuyetmenh", "sanhkhi", "thieny"};
        for (int c = 1; c <= 8; c++) {
            // Index c maps to north[c - 1] because the cung indices start at 1.
            assertEquals("cung " + c, north[c - 1], cung(0f, c));
        }
        // each zodiac's north sector, TYS..HOI (0..11)
        String[] zodiacNorth = {"hoahai", "lucsat", "tuyetmenh", "sanhkhi", "thieny", "tuyetmenh",
                "phucvi", "phuocduc", "nguqui", "hoahai", "lucsat", "tuyetmenh"};
        for (int z = 0; z < 12; z++) {
            assertEquals("zodiac " + z, zodiacNorth[z], Zodiac.getZodiacByDegrees(0f, z));
        }
        // NGO: [247,292) hoahai, [292,337) lucsat, [337,360] phucvi; 12 and -1 match nothing
        assertEquals("hoahai", Zodiac.getZodiacByDegrees(291.9f, Zodiac.ZODIAC.NGO));
        assertEquals("lucsat", Zodiac.getZodiacByDegrees(292f, Zodiac.ZODIAC.NGO));
        assertEquals("phucvi", Zodiac.getZodiacByDegrees(337f, Zodiac.ZODIAC.NGO));
        // 12 is one past HOI and -1 is below TYS, so both fall to the default.
        assertEquals("ic_quay", Zodiac.getZodiacByDegrees(10f, 12));
        assertEquals("ic_quay", Zodiac.getZodiacByDegrees(10f, -1));

        // every name returned is a drawable the map marker can show
        for (String name : new String[]{"hoahai", "lucsat", "nguqui", "phucvi", "phuocduc", "sanhkhi",
                "thieny", "tuyetmenh", "ic_quay"}) {
            // getIdentifier returns 0 when no resource has that name, so a non-zero id proves each
            // name is a real drawable.
            assertNotEquals(name, 0, Host.app().getResources().getIdentifier(name, "drawable", Host.app().getPackageName()));
        }
    }
}
