/*
 * Holds a sub-platform's settings as public mutable fields and has no behavior of its own. String
 * fields start empty rather than null, so reading them needs no null check.
 */
package config;

/**
 * 子平台（聚合平台下的子网络 / 虚拟 id）配置。adconfig.AdConfig2、config.VirIdsConfig 是它的别名。
 */
public class AdConfig2 {

    public int platformId;
    public int pPlatId;
    public int adzType;
    public int adzUnionType;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public int bidding;
    public int adzPlat;
    public int showTimeOut;
    public String adzId = "";
    public String adzCode = "";
    public String virId = "";
    /**
     * Splitting this default on commas gives four "0" entries.
     */
    public String timesLimit = "0,0,0,0";
    public String apiCreativeId = "";
    public boolean canOnlineInstall;
    public String adzReserved = "";
    public String setReserved = "";
    public String flowGroupReserved = "";
    public String rotaReserved = "";
}
