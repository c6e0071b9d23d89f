package com.welmevio.v1.model;

/**
 * One level of the rank table: name ("LV.1"), alias, icon resource, required score and what it allows.
 */
public class Rank {
    private String name;
    private String alias;
    private int icon;
    private String score;
    private String description;

    public Rank(String name, String alias, int icon, String score, String description) {
        this.name = name;
        this.alias = alias;
        this.icon = icon;
        this.score = score;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public int getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public String getDescription() {
        return description;
    }
}
