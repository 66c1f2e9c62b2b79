/*
 * Derives two indexes from a birth year string and turns a compass angle into a named sector label
 * for either of them. converBirthdayToZodiac reduces the year to an animal index 0..11.
 * converBirthdayToCung sums the year's first four digits modulo 9, and convertBirthdaySexToCung
 * maps that 0..8 value to a CUNG constant through one table for "Nam" and another for "Nữ".
 * getCungByDegrees and getZodiacByDegrees then split the circle into eight 45-degree sectors and
 * return one CUNG_CAN string per sector, or "ic_quay" when nothing matches. There is no shared
 * state, so the only needed order is to compute the index before asking for a sector.
 */
package vn.ixtaro.app.util;

/**
 * Stateless holder of constants and static helpers; nothing here is instantiated or cached, so
 * calls can be made in any order.
 */
public class Zodiac {

    /**
     * Exact sex strings compared with String.equals in convertBirthdaySexToCung; any other
     * spelling, case or accent form leads to -1.
     */
    public interface SEX {
        String NAM = "Nam";
        String NU = "Nữ";
    }

    /**
     * Values 1..8 returned by convertBirthdaySexToCung and accepted by getCungByDegrees; -1 is
     * used for "unknown" but is not a member, so passing it to getCungByDegrees yields "ic_quay".
     */
    public interface CUNG {
        int KHAM = 1;
        int LY = 2;
        int CANS = 3;
        int DOAI = 4;
        int CANF = 5;
        int KHON = 6;
        int TON = 7;
        int CHAN = 8;
    }

    /**
     * Indexes 0..11 that match the non-negative range of (year - 4) % 12 in converBirthdayToZodiac
     * and select a branch in getZodiacByDegrees.
     */
    public interface ZODIAC {
        int TYS = 0;
        int SUU = 1;
        int DAN = 2;
        int MAO = 3;
        int THIN = 4;
        int TIJ = 5;
        int NGO = 6;
        int MUI = 7;
        int THAN = 8;
        int DAU = 9;
        int TUAT = 10;
        int HOI = 11;
    }

    /**
     * The eight labels the degree methods can return; every branch of both methods assigns each of
     * these exactly once across its eight sectors, so callers can rely on getting any of them for
     * some angle.
     */
    public interface CUNG_CAN {
        String HOA_HAI = "hoahai";
        String LUC_SAT = "lucsat";
        String NGU_QUI = "nguqui";
        String PHUC_VI = "phucvi";
        String PHUOC_DUC = "phuocduc";
        String SANH_KHI = "sanhkhi";
        String THIEN_Y = "thieny";
        String TUYET_MENH = "tuyetmenh";
    }


    /**
     * Chuyển năm sinh thành con giáp (0..11), -1 nếu rỗng.
     */
    public static int converBirthdayToZodiac(String birthday) {
        // A missing year gives -1 instead of throwing; any present value must parse as an integer.
        if (!Utils.isNullOrEmpty(birthday)) {
            // A non-numeric string such as "19a0" throws NumberFormatException from
            // Integer.parseInt and is not caught here.
            int year = Integer.parseInt(birthday);
            // Example: "1990" gives (1990 - 4) % 12 = 1986 % 12 = 6, which is ZODIAC.NGO; for
            // years below 4 the result is negative because Java's remainder keeps the dividend's
            // sign, and getZodiacByDegrees then returns "ic_quay".
            return (year - 4) % 12;
        }
        // -1 matches no ZODIAC constant, so it flows through getZodiacByDegrees as the default
        // label.
        return -1;
    }


    /**
     * Tổng bốn chữ số của năm sinh, chia lấy dư cho 9.
     */
    public static int converBirthdayToCung(String birthday) {
        // Reads the first four characters one at a time as single digits; anything past the fourth
        // character is ignored, a shorter string throws StringIndexOutOfBoundsException and a null
        // string throws NullPointerException.
        String saMenh = birthday.substring(0, 1);
        String giaMenh = birthday.substring(1, 2);
        String quyMenh = birthday.substring(2, 3);
        String houMenh = birthday.substring(3, 4);
        // Each substring goes through Integer.parseInt, so a non-digit character (including a
        // leading minus sign) throws NumberFormatException; example "1990" gives 1 + 9 + 9 + 0 =
        // 19.
        int total = Integer.parseInt(saMenh) + Integer.parseInt(giaMenh) + Integer.parseInt(quyMenh) + Integer.parseInt(houMenh);
        // The remainder is always in 0..8 because the digit sum is non-negative; example 19 % 9 =
        // 1, and a year whose digits sum to a multiple of 9 such as "2007" gives 0.
        return total % 9;
    }

    /**
     * Tính cung theo giới tính và năm sinh; -1 nếu không xác định được.
     */
    public static int convertBirthdaySexToCung(String sex, String birthday) {
        // Only the sex string is checked for emptiness here; the birthday is not, so it must
        // already satisfy converBirthdayToCung's four-digit rule.
        if (!Utils.isNullOrEmpty(sex)) {
            // Computed before the sex is matched, so a malformed birthday throws even when the sex
            // string would have led to -1.
            int cungBirth = Zodiac.converBirthdayToCung(birthday);

            // Male table: remainders 0, 6 and 9 map to KHON, 7 to TON, 8 to CHAN, and 1..5 to
            // KHAM, LY, CANS, DOAI, CANF in that order.
            if (sex.equals(Zodiac.SEX.NAM)) {
                // Example for "1990": remainder 1 selects case 1 below, so the result is CUNG.KHAM
                // (1).
                switch (cungBirth) {
                    case 6:
                        cungBirth = Zodiac.CUNG.KHON;
                        break;
                    case 7:
                        cungBirth = Zodiac.CUNG.TON;
                        break;
                    case 0:
                        // Remainder 0 deliberately lands on the same value as remainder 6, so two
                        // different digit sums give KHON.
                        cungBirth = Zodiac.CUNG.KHON;
                        break;
                    case 1:
                        cungBirth = Zodiac.CUNG.KHAM;
                        break;
                    case 2:
                        cungBirth = Zodiac.CUNG.LY;
                        break;
                    case 3:
                        cungBirth = Zodiac.CUNG.CANS;
                        break;
                    case 4:
                        cungBirth = Zodiac.CUNG.DOAI;
                        break;
                    case 5:
                        cungBirth = Zodiac.CUNG.CANF;
                        break;
                    case 9:
                        cungBirth = Zodiac.CUNG.KHON;
                        break;
                    case 8:
                        cungBirth = Zodiac.CUNG.CHAN;
                        break;
                    default:
                        // The remainder range 0..8 is covered by the cases above, so this branch
                        // is reached only if converBirthdayToCung returns something else.
                        cungBirth = -1;
                }
            } else {
                // Female table: 0 and 9 map to TON, 1 and 4 to CANS, 2 to CANF, 3 to DOAI, 5 to
                // LY, 6 to KHAM, 7 to KHON, 8 to CHAN.
                if (sex.equals(Zodiac.SEX.NU)) {
                    // Example for "1990": remainder 1 selects case 1 below, so the result is
                    // CUNG.CANS (3), unlike KHAM for the male table.
                    switch (cungBirth) {
                        case 6:
                            cungBirth = Zodiac.CUNG.KHAM;
                            break;
                        case 7:
                            cungBirth = Zodiac.CUNG.KHON;
                            break;
                        case 0:
                            cungBirth = Zodiac.CUNG.TON;
                            break;
                        case 1:
                            cungBirth = Zodiac.CUNG.CANS;
                            break;
                        case 2:
                            cungBirth = Zodiac.CUNG.CANF;
                            break;
                        case 3:
                            cungBirth = Zodiac.CUNG.DOAI;
                            break;
                        case 4:
                            // Remainder 4 shares CANS with remainder 1 in this table, so the
                            // mapping is not one-to-one.
                            cungBirth = Zodiac.CUNG.CANS;
                            break;
                        case 5:
                            cungBirth = Zodiac.CUNG.LY;
                            break;
                        case 9:
                            cungBirth = Zodiac.CUNG.TON;
                            break;
                        case 8:
                            // Remainder 8 gives CHAN for both sexes; it is the only remainder that
                            // maps the same way in both tables.
                            cungBirth = Zodiac.CUNG.CHAN;
                            break;
                        default:
                            cungBirth = -1;
                    }
                } else {
                    // Any non-empty sex other than "Nam" or "Nữ" ends here with -1 after the
                    // birthday has already been parsed.
                    cungBirth = -1;
                }
            }
            // Either a CUNG value 1..8 or -1, ready to pass to getCungByDegrees.
            return cungBirth;
        }
        return -1;
    }

    /**
     * Trả về cung can ứng với góc (độ) và cung; "ic_quay" nếu không khớp.
     */
    public static String getCungByDegrees(float degree, int cung) {
        // Kept when cung is not one of the eight CUNG values or when degree lies outside [0, 360],
        // including negative angles and NaN, since every comparison with NaN is false.
        String cungCan = "ic_quay";
        // Each branch tests the same eight sectors in the same order; only the label assigned to
        // each sector differs per cung.
        if (cung == CUNG.DOAI) {
            // The first sector wraps around zero: it covers [0, 22) and [337, 360], so 360 itself
            // is included while 360.5 falls through to "ic_quay"; the other sectors are half-open
            // 45-degree ranges.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 67 && degree < 112) {
                // Example: degree 100 lies in [67, 112), the third sector, so DOAI gives
                // TUYET_MENH here.
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.SANH_KHI;
            }
        } else if (cung == CUNG.CANF) {
            // Same sector bounds as the DOAI branch; only the label order differs, starting from
            // LUC_SAT at the sector around zero.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUC_VI;
            }
        } else if (cung == CUNG.KHON) {
            // Label order for KHON starts at TUYET_MENH; getZodiacByDegrees repeats this exact
            // order for DAN, TIJ and HOI.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            }
        } else if (cung == CUNG.TON) {
            // Label order for TON starts at SANH_KHI; getZodiacByDegrees repeats it for MAO.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.HOA_HAI;
            }
        } else if (cung == CUNG.CHAN) {
            // Label order for CHAN starts at THIEN_Y; getZodiacByDegrees repeats it for THIN.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.NGU_QUI;
            }
        } else if (cung == CUNG.LY) {
            // Label order for LY starts at PHUOC_DUC; getZodiacByDegrees repeats it for MUI.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.TUYET_MENH;
            }
        } else if (cung == CUNG.KHAM) {
            // Example: a male born in "1990" is KHAM, so degree 10 gives PHUC_VI and degree 100
            // gives THIEN_Y from the third sector below.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 67 && degree < 112) {
                // Float bounds are exact: 66.99 still belongs to the previous sector and 67.0
                // starts this one.
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.LUC_SAT;
            }
        } else if (cung == CUNG.CANS) {
            // Label order for CANS starts at NGU_QUI; getZodiacByDegrees repeats it for THAN.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.THIEN_Y;
            }
        }
        // Either one of the eight CUNG_CAN strings or "ic_quay"; callers must handle the latter as
        // "no match".
        return cungCan;
    }

    /**
     * Trả về cung can ứng với góc (độ) và con giáp; "ic_quay" nếu không khớp.
     */
    public static String getZodiacByDegrees(float degree, int zodiac) {
        /*
        TYS         0
        SUU     1
        DAN   2
        MAO   3
        THIN       4
        TIJ      5
        NGO       6
        MUI     7
        THAN       8
        DAU        9
        TUAT         10
        HOI      11
        */
        String cungCan = "ic_quay";
        // Uses the same sector bounds as getCungByDegrees; TYS and DAU share the DOAI label order,
        // and editing a row in one method does not change the matching row in the other.
        if (zodiac == ZODIAC.TYS) {
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.SANH_KHI;
            }
        } else if (zodiac == ZODIAC.SUU) {
            // SUU and TUAT share the CANF label order, starting from LUC_SAT at the sector around
            // zero.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUC_VI;
            }
        } else if (zodiac == ZODIAC.DAN) {
            // DAN, TIJ and HOI all use the KHON label order, so these three animals always get the
            // same label for the same angle.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            }
        } else if (zodiac == ZODIAC.MAO) {
            // MAO uses the TON label order, starting from SANH_KHI.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.HOA_HAI;
            }
        } else if (zodiac == ZODIAC.THIN) {
            // THIN uses the CHAN label order, starting from THIEN_Y.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.NGU_QUI;
            }
        } else if (zodiac == ZODIAC.TIJ) {
            // Same row as DAN above; changing one of DAN, TIJ or HOI without the others makes them
            // diverge.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            }
        } else if (zodiac == ZODIAC.NGO) {
            // NGO uses the KHAM label order; example: "1990" gives index 6, and degree 200 falls
            // in [157, 202), giving PHUOC_DUC.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.LUC_SAT;
            }
        } else if (zodiac == ZODIAC.MUI) {
            // MUI uses the LY label order, starting from PHUOC_DUC.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.TUYET_MENH;
            }
        } else if (zodiac == ZODIAC.THAN) {
            // THAN uses the CANS label order, starting from NGU_QUI.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.THIEN_Y;
            }
        } else if (zodiac == ZODIAC.DAU) {
            // Same row as TYS, so TYS and DAU always get the same label for the same angle.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.SANH_KHI;
            }
        } else if (zodiac == ZODIAC.TUAT) {
            // Same row as SUU, starting from LUC_SAT.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUC_VI;
            }
        } else if (zodiac == ZODIAC.HOI) {
            // Same row as DAN and TIJ, starting from TUYET_MENH.
            if ((degree >= 0 && degree < 22) || (degree >= 337 && degree <= 360)) {
                cungCan = CUNG_CAN.TUYET_MENH;
            } else if (degree >= 22 && degree < 67) {
                cungCan = CUNG_CAN.SANH_KHI;
            } else if (degree >= 67 && degree < 112) {
                cungCan = CUNG_CAN.HOA_HAI;
            } else if (degree >= 112 && degree < 157) {
                cungCan = CUNG_CAN.NGU_QUI;
            } else if (degree >= 157 && degree < 202) {
                cungCan = CUNG_CAN.LUC_SAT;
            } else if (degree >= 202 && degree < 247) {
                cungCan = CUNG_CAN.PHUC_VI;
            } else if (degree >= 247 && degree < 292) {
                cungCan = CUNG_CAN.THIEN_Y;
            } else if (degree >= 292 && degree < 337) {
                cungCan = CUNG_CAN.PHUOC_DUC;
            }
        }

        // "ic_quay" when zodiac is outside 0..11 (for example the -1 from an empty birthday) or
        // degree is outside [0, 360]; otherwise one of the eight CUNG_CAN strings.
        return cungCan;
    }
}
