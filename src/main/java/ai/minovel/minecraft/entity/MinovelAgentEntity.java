/*
 * A villager-based companion. While it is unpaused and has a goal, it periodically sends
 * AgentBridge a snapshot of the allowlisted blocks around it, its position, its health and the
 * nearest player. applyDecision performs one AgentAction: speaking, following a player, walking
 * somewhere nearby or starting a block break. A break then runs over later ticks in
 * workPendingBreak, and no new request is made until it ends. lastAction and lastResult carry each
 * outcome into the next observation and into statusLine. The name, goal, pause flag and those two
 * strings are saved with the world.
 */
package ai.minovel.minecraft.entity;

import ai.minovel.minecraft.runtime.AgentAction;
import ai.minovel.minecraft.runtime.AgentBridge;
import ai.minovel.minecraft.runtime.AgentObservation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class MinovelAgentEntity extends Villager {
    /**
     * At 20 ticks per second this is roughly one request every five seconds. The post-decrement
     * check in tick makes requests 101 ticks apart.
     */
    private static final int DECISION_INTERVAL_TICKS = 100;
    /**
     * This is the horizontal half-width of the scanned box, which also spans 3 blocks below and 4
     * above the agent. Each scan covers 13 × 8 × 13 = 1352 positions.
     */
    private static final int OBSERVATION_RADIUS = 6;
    /**
     * This caps how far a move_to target may be from the agent's block. It is compared squared, as
     * 576.
     */
    private static final double MAX_MOVE_DISTANCE = 24.0D;

    /**
     * These are exact ids only. isSafeResource also accepts several suffixes, so this set is just
     * part of the allowlist.
     */
    private static final Set<String> SAFE_EXACT_BLOCKS = Set.of(
            "minecraft:stone", "minecraft:cobblestone", "minecraft:dirt", "minecraft:grass_block",
            "minecraft:sand", "minecraft:red_sand", "minecraft:gravel", "minecraft:clay",
            "minecraft:netherrack", "minecraft:deepslate", "minecraft:coal_ore", "minecraft:iron_ore",
            "minecraft:copper_ore", "minecraft:gold_ore", "minecraft:redstone_ore", "minecraft:lapis_ore",
            "minecraft:diamond_ore", "minecraft:emerald_ore"
    );

    private String agentName = "Companion";
    private String goal = "";
    /**
     * New and freshly configured agents stay idle until setGoal or a resume unpauses them.
     */
    private boolean paused = true;
    private String lastAction = "";
    private String lastResult = "Waiting for a goal";
    /**
     * This is non-null while a break is in progress, and tick sends no decision requests during
     * that time. The paired pendingBreakBlock holds the id the target had when it was chosen.
     */
    private BlockPos pendingBreakTarget;
    private String pendingBreakBlock;
    /**
     * This counts down once per unpaused tick that has no pending break. Reaching zero triggers a
     * request and reloads DECISION_INTERVAL_TICKS.
     */
    private int decisionCooldown;
    /**
     * While this is above zero, new bridge failure messages are ignored, so repeated errors do not
     * overwrite lastResult every tick.
     */
    private int bridgeFailureCooldown;

    public MinovelAgentEntity(EntityType<? extends Villager> entityType, Level level) {
        super(entityType, level);
        // Persistence stops the agent from despawning.
        this.setPersistenceRequired();
        this.setCustomNameVisible(true);
    }

    public static AttributeSupplier.Builder createAgentAttributes() {
        return Villager.createAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(2, new RandomStrollGoal(this, 0.7D));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    public void configure(String name) {
        // Names are capped at 32 characters. The create command already limits them to 24.
        this.agentName = name.substring(0, Math.min(name.length(), 32));
        this.setCustomName(Component.literal(agentName).withColor(0xB68CFF));
        this.paused = true;
        this.lastResult = "Created. Set a goal with /minovel agent goal " + agentName + " <goal>";
    }

    public String agentName() {
        return agentName;
    }

    public String goal() {
        return goal;
    }

    public boolean paused() {
        return paused;
    }

    public String statusLine() {
        String state = paused ? "paused" : "active";
        // For example: "Miner — active — gather logs — Goal received".
        return agentName + " — " + state + (goal.isBlank() ? " — no goal" : " — " + goal) + " — " + lastResult;
    }

    public void setGoal(String value) {
        // Goals are truncated to 500 characters. Zeroing the cooldown makes tick request a
        // decision right away.
        this.goal = value.substring(0, Math.min(value.length(), 500));
        this.paused = false;
        this.decisionCooldown = 0;
        this.lastResult = "Goal received";
    }

    public void setPaused(boolean value) {
        this.paused = value;
        if (value) {
            getNavigation().stop();
        }
        this.lastResult = value ? "Paused by player" : "Resumed by player";
    }

    @Override
    public void tick() {
        super.tick();
        // Decisions, moves and breaks happen only on the server.
        if (this.level().isClientSide()) {
            return;
        }
        // The failure cooldown keeps counting down even while the agent is paused.
        if (bridgeFailureCooldown > 0) {
            bridgeFailureCooldown--;
        }
        if (paused) {
            // Stopping navigation on every paused tick cancels any path that the vanilla stroll
            // goal starts.
            this.getNavigation().stop();
            return;
        }

        // A pending break is advanced before the cooldown check. If it ends this tick,
        // clearPendingBreak sets the cooldown to 20, so the next request goes out 20 ticks later.
        this.workPendingBreak();
        if (!goal.isBlank() && pendingBreakTarget == null) {
            // This is a post-decrement. At 0 the test fails and a request is sent this tick. After
            // a reload to 100, the check returns on the next 100 ticks and requests again on the
            // 101st.
            if (decisionCooldown-- > 0) {
                return;
            }
            decisionCooldown = DECISION_INTERVAL_TICKS;
            // The cooldown is reset before the call, so the next tick never repeats the request.
            AgentBridge.requestDecision(this, observe());
        }
    }

    public void recordBridgeFailure(String message) {
        // Only the first failure in a 200-tick window is shown. Later ones are dropped until tick
        // has counted the window down.
        if (bridgeFailureCooldown > 0) {
            return;
        }
        bridgeFailureCooldown = 200;
        lastResult = message;
    }

    public void applyDecision(AgentAction action) {
        // Actions are ignored while the agent is paused or on the client.
        if (paused || this.level().isClientSide()) {
            return;
        }
        // lastAction holds the type plus any reason, for example "move_to: reach the river". It is
        // recorded even when the type is unknown.
        lastAction = action.type() + (action.reason() == null || action.reason().isBlank() ? "" : ": " + action.reason());
        switch (action.type()) {
            case "say" -> this.say(action.message());
            case "follow_player" -> this.followNearestPlayer();
            case "move_to" -> this.moveTo(action.x(), action.y(), action.z());
            case "break_nearby" -> this.beginSafeBreak(action.block());
            // An unknown type changes only lastAction and lastResult.
            default -> lastResult = "Waiting";
        }
    }

    private void say(String message) {
        if (message == null || message.isBlank()) {
            lastResult = "No message provided";
            return;
        }
        // Messages are capped at 180 characters.
        String bounded = message.substring(0, Math.min(message.length(), 180));
        Component chat = Component.literal("[" + agentName + "] ").withColor(0xB68CFF)
                .append(Component.literal(bounded));
        for (ServerPlayer player : ((ServerLevel) this.level()).players()) {
            // The squared-distance check means only players within 48 blocks receive the message.
            if (player.distanceToSqr(this) <= 48.0D * 48.0D) {
                player.sendSystemMessage(chat);
            }
        }
        lastResult = "Spoke to nearby players";
    }

    private void followNearestPlayer() {
        // This looks for the nearest player within 24 blocks. The path is computed once toward
        // that player and is not refreshed by this method.
        Player player = this.level().getNearestPlayer(this, 24.0D);
        if (player == null) {
            lastResult = "No player nearby";
            return;
        }
        getNavigation().moveTo(player, 1.05D);
        lastResult = "Following " + player.getName().getString();
    }

    private void moveTo(Integer x, Integer y, Integer z) {
        if (x == null || y == null || z == null) {
            lastResult = "Move coordinates were missing";
            return;
        }
        BlockPos target = new BlockPos(x, y, z);
        // The target must be inside the world's build limits and within 24 blocks, measured
        // squared against 576. For example, 20 blocks along one axis and 15 along another gives
        // 625, which is rejected.
        if (!this.level().isInWorldBounds(target) || target.distSqr(this.blockPosition()) > MAX_MOVE_DISTANCE * MAX_MOVE_DISTANCE) {
            lastResult = "Move rejected: destination is outside the safe range";
            return;
        }
        // moveTo returns false when no path can be built.
        boolean started = getNavigation().moveTo(x, y, z, 1.0D);
        lastResult = started ? "Moving toward " + x + ", " + y + ", " + z : "No safe path to destination";
    }

    private void beginSafeBreak(String requestedBlock) {
        // For example, "minecraft:oak_log" passes through its suffix, while "minecraft:chest" is
        // refused.
        if (requestedBlock == null || !isSafeResource(requestedBlock)) {
            lastResult = "Block is outside the safe resource allowlist";
            return;
        }
        BlockPos origin = this.blockPosition();
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // This scans the same box as observe and keeps the nearest match by squared distance. On a
        // tie, the first match found wins.
        for (BlockPos candidate : BlockPos.betweenClosed(
                origin.offset(-OBSERVATION_RADIUS, -3, -OBSERVATION_RADIUS),
                origin.offset(OBSERVATION_RADIUS, 4, OBSERVATION_RADIUS))) {
            // Positions holding a block entity are skipped even when the id matches.
            if (!blockId(this.level().getBlockState(candidate)).equals(requestedBlock)
                    || this.level().getBlockEntity(candidate) != null) {
                continue;
            }
            double distance = candidate.distSqr(origin);
            if (distance < nearestDistance) {
                // betweenClosed reuses one mutable position, so the candidate must be copied
                // before it is kept.
                nearest = candidate.immutable();
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            lastResult = "Requested resource is not nearby";
            return;
        }
        // Breaking is deferred. The target is stored and walked to here, and workPendingBreak does
        // the actual break on later ticks.
        pendingBreakTarget = nearest;
        pendingBreakBlock = requestedBlock;
        getNavigation().moveTo(nearest.getX(), nearest.getY(), nearest.getZ(), 1.0D);
        lastResult = "Moving toward " + requestedBlock;
    }

    private void workPendingBreak() {
        if (pendingBreakTarget == null) {
            return;
        }
        // If the block at the target has changed since it was chosen, the job ends.
        if (!blockId(this.level().getBlockState(pendingBreakTarget)).equals(pendingBreakBlock)) {
            clearPendingBreak("Resource is no longer available");
            return;
        }
        // The break waits until the agent is within 3.5 blocks of the block's center, which is
        // 12.25 squared. Until then it keeps waiting, and it gives up once navigation has finished
        // without getting there.
        if (this.distanceToSqr(pendingBreakTarget.getX() + 0.5D, pendingBreakTarget.getY() + 0.5D, pendingBreakTarget.getZ() + 0.5D) > 3.5D * 3.5D) {
            if (getNavigation().isDone()) {
                clearPendingBreak("No safe path to resource");
            }
            return;
        }
        // The block is destroyed with drops, and this entity is passed as the breaker.
        boolean removed = this.level().destroyBlock(pendingBreakTarget, true, this);
        clearPendingBreak(removed ? "Broke " + pendingBreakBlock : "Could not break resource");
    }

    private void clearPendingBreak(String result) {
        pendingBreakTarget = null;
        pendingBreakBlock = null;
        lastResult = result;
        // This is shorter than the normal interval, so the next request follows 20 ticks after a
        // break ends.
        decisionCooldown = 20;
    }

    private AgentObservation observe() {
        Map<String, Integer> counts = new HashMap<>();
        BlockPos origin = this.blockPosition();
        for (BlockPos candidate : BlockPos.betweenClosed(
                origin.offset(-OBSERVATION_RADIUS, -3, -OBSERVATION_RADIUS),
                origin.offset(OBSERVATION_RADIUS, 4, OBSERVATION_RADIUS))) {
            String id = blockId(this.level().getBlockState(candidate));
            if (isSafeResource(id)) {
                counts.merge(id, 1, Integer::sum);
            }
        }

        List<AgentObservation.BlockCount> nearby = new ArrayList<>();
        // Block kinds are sorted by count, largest first, and capped at 40. Kinds with equal
        // counts keep HashMap order.
        counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()))
                .limit(40)
                .forEach(entry -> nearby.add(new AgentObservation.BlockCount(entry.getKey(), entry.getValue())));

        // This is the nearest player within 32 blocks, or null when there is none.
        Player player = this.level().getNearestPlayer(this, 32.0D);
        return new AgentObservation(
                this.getUUID().toString(),
                agentName,
                goal,
                new AgentObservation.Position(this.getX(), this.getY(), this.getZ()),
                this.getHealth(),
                player == null ? null : player.getName().getString(),
                nearby,
                lastAction,
                lastResult,
                this.level().dimension().identifier().toString()
        );
    }

    private static String blockId(BlockState state) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return id == null ? "" : id.toString();
    }

    private static boolean isSafeResource(String id) {
        // This accepts an exact id or any id with a log, wood, stem, hyphae, leaves or ore suffix.
        // For example, "minecraft:deepslate_iron_ore" passes through "_ore".
        return SAFE_EXACT_BLOCKS.contains(id)
                || id.endsWith("_log")
                || id.endsWith("_wood")
                || id.endsWith("_stem")
                || id.endsWith("_hyphae")
                || id.endsWith("_leaves")
                || id.endsWith("_ore");
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        // The pending break and both cooldowns are not saved. After a reload there is no break
        // job, and an unpaused agent with a goal requests a decision on its first tick.
        super.addAdditionalSaveData(output);
        output.putString("minovel_agent_name", agentName);
        output.putString("minovel_goal", goal);
        output.putBoolean("minovel_paused", paused);
        output.putString("minovel_last_action", lastAction);
        output.putString("minovel_last_result", lastResult);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.agentName = input.getString("minovel_agent_name").orElse("Companion");
        this.goal = input.getString("minovel_goal").orElse("");
        // Missing keys fall back to defaults, and a missing pause flag loads as paused.
        this.paused = input.getBooleanOr("minovel_paused", true);
        this.lastAction = input.getString("minovel_last_action").orElse("");
        this.lastResult = input.getString("minovel_last_result").orElse("Loaded from world");
        // The visible name is rebuilt from the stored agentName in the same colour that configure
        // uses.
        this.setCustomName(Component.literal(agentName).withColor(0xB68CFF));
        this.setCustomNameVisible(true);
    }
}
